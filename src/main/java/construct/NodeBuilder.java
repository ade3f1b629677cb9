/*
 * Single-method contract, usable as a lambda, that turns a TreeNode into its Java value.
 */
package construct;

import node.TreeNode;

/**
 * Builds the Java value of a node.
 */
public interface NodeBuilder {
    Object build(TreeNode node);
}
