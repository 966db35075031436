/*
 * A read-only set view of the edges that touch one node of a GraphView, computed on demand from
 * adjacency queries; iteration is left to subclasses.
 */
package app.graph.views;

import com.google.common.graph.EndpointPair;

import java.util.AbstractSet;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class IncidentEdges<N> extends AbstractSet<EndpointPair<N>> {
    public final GraphView<N> graph;
    public final N node;

    @Override
    public final boolean remove(Object obj) {
        // This view rejects removal; it has no path for changing the graph.
        throw new UnsupportedOperationException();
    }

    public IncidentEdges(GraphView<N> graph, N node) {
        this.graph = graph;
        this.node = node;
    }

    @Override
    public final boolean contains(@NullableDecl Object obj) {
        // Directed graphs accept only ordered pairs and undirected graphs only unordered ones, so
        // a pair of the wrong kind is never a member.
        if (!(obj instanceof EndpointPair)) {
            return false;
        }
        EndpointPair endpointPair = (EndpointPair) obj;
        if (this.graph.isDirected()) {
            if (!endpointPair.isOrdered()) {
                return false;
            }
            Object source = endpointPair.source();
            Object target = endpointPair.target();
            // A pair counts if the node is its source and the target is a successor, or if the
            // node is its target and the source is a predecessor.
            if ((this.node.equals(source) && this.graph.successors(this.node).contains(target)) || (this.node.equals(target) && this.graph.predecessors(this.node).contains(source))) {
                return true;
            }
            return false;
        } else if (endpointPair.isOrdered()) {
            return false;
        } else {
            Set<N> adjacentNodes = this.graph.adjacentNodes(this.node);
            Object nodeU = endpointPair.nodeU();
            Object nodeV = endpointPair.nodeV();
            if ((!this.node.equals(nodeV) || !adjacentNodes.contains(nodeU)) && (!this.node.equals(nodeU) || !adjacentNodes.contains(nodeV))) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int size() {
        if (this.graph.isDirected()) {
            // A self-loop adds to both in-degree and out-degree, so one is subtracted. With edges
            // A->A and A->B, A has in-degree 1 and out-degree 2, giving 3 - 1 = 2.
            return (this.graph.inDegree(this.node) + this.graph.outDegree(this.node)) - (!this.graph.successors(this.node).contains(this.node) ? 0 : 1);
        }
        return this.graph.adjacentNodes(this.node).size();
    }
}
