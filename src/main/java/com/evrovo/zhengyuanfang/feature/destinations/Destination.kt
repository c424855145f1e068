package com.evrovo.zhengyuanfang.feature.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Interface that contains information regarding a destination in the [com.evrovo.zhengyuanfang.feature.NavGraphs.root] nav graph.
 */
public interface TypedDestination<T : Any> : DestinationSpec<T> {

    /**
     * The destination's registered route in the destination's navigation graph.
     */
    override val baseRoute: String
}

/**
 * Any app destination, regardless of its navigation arguments type.
 */
public typealias Destination = TypedDestination<*>
