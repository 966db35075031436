package app.graph.views;

import java.util.Set;

/** The adjacency that IncidentEdges reads from its graph. */
public interface GraphView<N> {
    boolean isDirected();

    Set<N> successors(N node);

    Set<N> predecessors(N node);

    Set<N> adjacentNodes(N node);

    int inDegree(N node);

    int outDegree(N node);
}
