/*
 * Holds two lookup tables that turn a SlidingUpPanelLayout.PanelState ordinal into a small case
 * number, for switch statements over panel states. Each array is sized to the enum's value count
 * and filled once in the static initializer. States that are not set keep 0, which matches no case
 * label.
 */
package com.bb.aa.n3;

import com.dorvezo.in.widget.slidinguppanel.SlidingUpPanelLayout;

// 供 switch 语句使用的 PanelState 序号映射
public final class PanelStateSwitchMap {
    public static final int[] $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState = new int[SlidingUpPanelLayout.PanelState.values().length];
    /**
     * Declared without a value, so the static block assigns it; unlike the first table it maps
     * DRAGGING 1, COLLAPSED 2, EXPANDED 3 and HIDDEN 4.
     */
    public static final int[] $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState$;

    static {
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState[SlidingUpPanelLayout.PanelState.EXPANDED.ordinal()] = 1;
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState[SlidingUpPanelLayout.PanelState.COLLAPSED.ordinal()] = 2;
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState$ = new int[SlidingUpPanelLayout.PanelState.values().length];
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState$[SlidingUpPanelLayout.PanelState.DRAGGING.ordinal()] = 1;
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState$[SlidingUpPanelLayout.PanelState.COLLAPSED.ordinal()] = 2;
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState$[SlidingUpPanelLayout.PanelState.EXPANDED.ordinal()] = 3;
        $SwitchMap$com$dorvezo$in$widget$slidinguppanel$SlidingUpPanelLayout$PanelState$[SlidingUpPanelLayout.PanelState.HIDDEN.ordinal()] = 4;
    }
}
