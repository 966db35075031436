/*
 * Maps any node to the value of the edge from one fixed node to it in a ValueGraph, and yields
 * null when that edge is absent.
 */
package app.graph.views;

import com.google.common.base.Function;
import com.google.common.graph.ValueGraph;

public final class EdgeValueFunction implements Function<Object, Object> {
    public final ValueGraph graph;
    public final Object node;

    public EdgeValueFunction(ValueGraph graph, Object node) {
        this.graph = graph;
        this.node = node;
    }

    @Override
    public final Object apply(Object other) {
        return this.graph.edgeValueOrDefault(this.node, other, null);
    }
}
