/*
 * Empty marker interface with no members, which any type may implement.
 */
package com.evrovo.zhengyuanfang.base

interface BaseEvent
