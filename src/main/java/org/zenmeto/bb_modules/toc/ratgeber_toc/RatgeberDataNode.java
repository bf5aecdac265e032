/*
 * Declares an empty package-private class that holds no state and no behavior.
 */
package org.zenmeto.bb_modules.toc.ratgeber_toc;

class RatgeberDataNode {
}
