package com.bb.aa.jsbridge;

/**
 * Page events of a JS bridge for its host (may be null; the hosts pass none).
 */
public interface BridgeListener {
}
