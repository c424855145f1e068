/*
 * Marks destinations that carry no navigation arguments, typed with Unit.
 */
package com.evrovo.zhengyuanfang.feature.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
