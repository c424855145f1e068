/*
 * Lists the three points filter choices, each carrying its Chinese display label.
 */
package com.evrovo.zhengyuanfang.widgets

enum class DialogUCPointsFilter(val label: String) { All("全部"), Expense("消耗"), Income("收入") }
