/*
 * Adapts a SendChannel to FlowCollector: each emitted value is sent to the channel, suspending
 * while the channel cannot accept it.
 */
package com.bb.aa.flow

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
public class ChannelCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) = channel.send(value)
}
