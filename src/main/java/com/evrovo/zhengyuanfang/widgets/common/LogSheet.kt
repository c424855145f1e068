/*
 * Shows the entries collected by LogCollector in a modal bottom sheet, with a toolbar to clear,
 * copy and close and a text field that filters entries. LogSheet owns the search text and the
 * collected list, derives the filtered list from both, and passes that same list to the copy
 * action and to LogList. LogList reverses the list so the newest entry comes first, and LogItem
 * draws a single entry as a header row above its message.
 */
package com.evrovo.zhengyuanfang.widgets.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evrovo.zhengyuanfang.utils.LogCollector
import com.evrovo.zhengyuanfang.utils.h
import com.evrovo.zhengyuanfang.utils.spa
import com.evrovo.zhengyuanfang.utils.w

/**
 * LogSheet（BottomSheet 形式）
 * - 订阅 LogCollector.observeLogs()，展示日志
 * - 提供搜索框（按 tag / message 包含匹配）
 * - 支持清空与复制
 */
@Composable
fun LogSheet(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // collectAsState recomposes the sheet whenever the collector emits a new list, and that new
    // list then feeds the filter below.
    val logsState = LogCollector.observeLogs().collectAsState()
    val context = LocalContext.current

    // The MutableState object itself is kept so that the remembered change action can write to it.
    // The delegated `searchQuery` is only for reading.
    val searchQueryState = remember { mutableStateOf("") }
    val searchQuery by searchQueryState

    // The filter is recomputed only when the log list or the query changes, so recompositions
    // caused by other state reuse the previous result.
    val filteredLogs =
            remember(logsState.value, searchQuery) {
                // A query of only whitespace, such as "  ", counts as blank and shows the full
                // list rather than filtering on spaces.
                if (searchQuery.isBlank()) {
                    logsState.value
                } else {
                    // An entry is kept if either field contains the query, ignoring case. For
                    // example, the query "net" keeps an entry tagged "Network" and also one whose
                    // message contains "NET".
                    logsState.value.filter {
                        it.tag.contains(searchQuery, ignoreCase = true) ||
                                it.message.contains(searchQuery, ignoreCase = true)
                    }
                }
            }

    // 使用 ModalBottomSheet (Material3)
    val sheetState = rememberModalBottomSheetState()
    // Dismissing the sheet by swiping or tapping outside calls the same onDismiss as the close
    // button. Only the top corners are rounded because the sheet is anchored to the bottom edge.
    ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            modifier = modifier.heightIn(max = 1280.h),
            shape =
                    RoundedCornerShape(
                            topStart = 16.w,
                            topEnd = 16.w,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                    ),
            containerColor = Color.White
    ) {
        // fillMaxSize here lets LogList take all the height left below the toolbar, up to the
        // heightIn cap on the sheet.
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            // 顶部工具栏
            LogSheetHeader(
                    searchQuery = searchQuery,
                    onSearchChange = remember { SearchQueryChangeAction(searchQueryState) },
                    onCopyLogs = CopyLogsAction(filteredLogs, context),
                    onClearLogs = ClearLogsAction,
                    onDismiss = onDismiss
            )
            // The spacer is 1.w tall and has no colour, so it only adds a gap between the toolbar
            // and the list.
            Spacer(modifier = Modifier.height(1.w))

            // 日志列表
            LogList(logs = filteredLogs)
        }
    }
}

/**
 * Lays out the toolbar with three text buttons first and the search field last. The search field
 * takes the remaining width through weight(1f). The header holds no state of its own: it shows the
 * query it is given and reports changes and clicks through the callbacks.
 */
@Composable
private fun LogSheetHeader(
        searchQuery: String,
        onSearchChange: (String) -> Unit,
        onCopyLogs: () -> Unit,
        onClearLogs: () -> Unit,
        onDismiss: () -> Unit
) {
    // Arrangement.Start has no visible effect here, because the weighted TextField already absorbs
    // any spare width in the row.
    Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.w, vertical = 12.w),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
    ) {
        // Clearing goes through ClearLogsAction, which is not tied to the current search, while
        // copying uses the filtered list passed in by LogSheet.
        TextButton(onClick = onClearLogs) { Text("清空") }
        TextButton(onClick = onCopyLogs) { Text("复制") }
        TextButton(onClick = onDismiss) { Text("关闭") }

        // 搜索输入
        TextField(
                value = searchQuery,
                onValueChange = onSearchChange,
                modifier = Modifier.weight(1f).padding(start = 8.w).height(40.dp),
                textStyle =
                        TextStyle(
                                color = Color.Black,
                                fontSize = 16.spa
                        ),
                placeholder = { Text("搜索日志") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = "搜索") },
                trailingIcon = {
                    if (searchQuery.isNotEmpty()) {
                        // The clear-search button is composed only while the query is non-empty.
                        // Its click action is remembered per onSearchChange, so it is rebuilt only
                        // when that callback changes.
                        IconButton(
                                onClick = remember(onSearchChange) { ClearSearchAction(onSearchChange) },
                                modifier = Modifier.size(24.dp)
                        ) {
                            Icon(Icons.Default.Close, contentDescription = "清除")
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(4.dp),
                colors =
                        TextFieldDefaults.colors(
                                focusedTextColor = Color.Black,
                                unfocusedTextColor = Color.Black,
                                focusedContainerColor = Color.White,
                                unfocusedContainerColor = Color.White,
                                cursorColor = Color.Black,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                        )
        )
    }
}

/**
 * Renders the given list newest first, or a single placeholder row when the list is empty.
 */
@Composable
private fun LogList(logs: List<LogCollector.LogEntry>) {
    // The scroll position is remembered in this composable, so it survives recompositions caused
    // by new logs or a changed filter.
    val listState = rememberLazyListState()
    LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.w),
            state = listState,
    ) {
        // An empty list here can mean either that nothing has been collected yet or that no entry
        // matches the search. Both cases show the same placeholder.
        if (logs.isEmpty()) {
            item { Text(text = "暂无日志", color = Color.Gray, fontSize = 16.spa) }
        } else {
            // 最后收到的日志排在最前
            val reversedLogs = logs.reversed()
            // Keys, content types and item content all index into reversedLogs. For logs [A, B,
            // C], index 0 is C and index 2 is A, so the newest entry is drawn at the top.
            items(
                    count = reversedLogs.size,
                    key = LogListItemKey(LogEntryKey, reversedLogs),
                    contentType =
                            LogListItemContentType(
                                    LogListDefaultContentType,
                                    reversedLogs
                            ),
                    itemContent = { LogListItem(reversedLogs)(this, it) }
            )
        }
    }
}

/**
 * Draws one entry: the timestamp, a coloured level badge and the bracketed tag in one row, then
 * the message below, followed by a thin translucent divider.
 */
@Composable
internal fun LogItem(entry: LogCollector.LogEntry) {
    // Matching is exact and case-sensitive. Only "E" and "W" get their own colours, so "e", "I",
    // "D" or an empty level all fall through to the teal default.
    val levelColor =
            when (entry.level) {
                "E" -> Color(0xFFFF5252)
                "W" -> Color(0xFFFFC107)
                else -> Color(0xFF08A394)
            }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.Top) {
            Text(
                    text = entry.timestamp,
                    color = Color.Gray,
                    fontSize = 16.spa,
                    fontFamily = FontFamily.Monospace,
                    modifier = Modifier.padding(end = 8.w)
            )

            // The badge background is clipped to a rounded shape before padding is applied, so the
            // colour fills the padded area around the level text.
            Box(
                    modifier =
                            Modifier.background(
                                            levelColor,
                                            shape = RoundedCornerShape(4.w)
                                    )
                                    .padding(horizontal = 8.w, vertical = 1.w),
                    contentAlignment = Alignment.Center
            ) {
                Text(
                        text = entry.level,
                        color = Color.White,
                        fontSize = 16.spa,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 16.spa
                )
            }

            // This spacer has no size of its own; its width comes only from the padding, 8.w plus
            // 4.w, which separates the badge from the tag.
            Spacer(modifier = Modifier.padding(start = 8.w, end = 4.w))
            Text(
                    text = "[${entry.tag}]",
                    color = Color(0xFF555555),
                    fontSize = 20.spa,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 20.spa
            )
        }
        // Likewise sized only by padding, this spacer gives 1.w above and 1.w below, a 2.w gap
        // between the header row and the message.
        Spacer(modifier = Modifier.padding(vertical = 1.w))
        // The message is indented by 8.w under the header row and wraps across lines, since no
        // maxLines is set.
        Text(
                text = entry.message,
                color = Color.Black,
                fontSize = 20.spa,
                fontFamily = FontFamily.Monospace,
                lineHeight = 22.spa,
                modifier = Modifier.fillMaxWidth().padding(start = 8.w)
        )
    }

    // 分隔线
    Box(
            modifier =
                    Modifier.fillMaxWidth()
                            .height(1.dp)
                            .background(Color.LightGray.copy(alpha = 0.3f))
    )
}
