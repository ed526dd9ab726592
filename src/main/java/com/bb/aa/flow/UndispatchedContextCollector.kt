/*
 * Wraps a downstream collector so that each emitted value goes through withContextUndispatched
 * with emitContext, that context's precomputed thread-context state, and a function that forwards
 * the value to downstream.
 */
package com.bb.aa.flow

import com.bb.aa.context.threadContextElements
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

public class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext
) : FlowCollector<T> {
    private val emitContextState: Any = threadContextElements(emitContext) // computed once for emitContext
    private val emitFun: suspend (T) -> Unit = { downstream.emit(it) }

    override suspend fun emit(value: T) {
        withContextUndispatched(emitContext, emitContextState, emitFun, value)
    }
}
