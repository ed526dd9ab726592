/*
 * Builds a BlockFlow from a block; each collection reruns the block.
 */
package com.bb.aa.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal fun <T> flow(
    block: suspend FlowCollector<T>.() -> Unit
): Flow<T> = BlockFlow(block)
