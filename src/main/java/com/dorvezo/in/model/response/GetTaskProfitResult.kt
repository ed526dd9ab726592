/*
 * Holds a task's reward points, its ad-based reward, its task type and its cooldown, all
 * defaulting to zero.
 */
package com.dorvezo.`in`.model.response

class GetTaskProfitResult(
    // 单个任务奖励积分
    val profit: Int = 0,
    // 单个任务奖励积分(广告的)
    val profitAd: Int = 0,
    // 任务的类型值
    var taskType: Int = 0,
    // 冷却时间
    val coolDownTime: Int = 0
)
