package com.dorvezo.in.model.response;

/**
 * Kind of a task group, one per field of TaskGroupList; set on each TasksGroup when the list is
 * loaded.
 */
public enum GroupType {
    STICK,
    WITHDRAW,
    GAME,
    QUIZ,
    DAILY,
    H5,
    CHAIN_NOVICE_WITHDRAW,
    AD_VIDEO,
    CHIP,
    NOVICE,
    BACK_FLOW,
    BANNER
}
