// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the ink (pen) tool; the stand-in draws no strokes.
package com.foxit.uiextensions.annots.ink;

import com.foxit.uiextensions.Module;
import com.foxit.uiextensions.ToolHandler;

public class InkModule implements Module {

    private final ToolHandler mToolHandler = new ToolHandler() {
    };

    @Override
    public String getName() {
        return "Ink Module";
    }

    public ToolHandler getToolHandler() {
        return mToolHandler;
    }
}
