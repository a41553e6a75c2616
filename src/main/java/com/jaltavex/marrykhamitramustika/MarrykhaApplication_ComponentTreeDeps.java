/*
 * An empty final class with no fields, methods or behavior.
 */
package com.jaltavex.marrykhamitramustika;

public final class MarrykhaApplication_ComponentTreeDeps { }
