/*
 * Callback for an interaction view: selecting or sharing an item by its id, and closing.
 */
package com.app.lib.helper;

public interface InteractListener {
    void onSelect(String interactId);
    void onClose();
    void onShare(String interactId);
}
