// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): an editing tool (text, ink) that can be made the current one.
package com.foxit.uiextensions;

public interface ToolHandler {
}
