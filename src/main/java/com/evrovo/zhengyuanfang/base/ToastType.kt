/*
 * Lists three toast kinds, and ToastData uses Success by default.
 */
package com.evrovo.zhengyuanfang.base

enum class ToastType { Success, Error, Warning }
