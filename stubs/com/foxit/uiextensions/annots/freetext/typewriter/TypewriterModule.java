// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the typewriter (text) tool; the stand-in places no text.
package com.foxit.uiextensions.annots.freetext.typewriter;

import com.foxit.uiextensions.Module;
import com.foxit.uiextensions.ToolHandler;

public class TypewriterModule implements Module {

    private final ToolHandler mToolHandler = new ToolHandler() {
    };

    @Override
    public String getName() {
        return "Typewriter Module";
    }

    public ToolHandler getToolHandler() {
        return mToolHandler;
    }
}
