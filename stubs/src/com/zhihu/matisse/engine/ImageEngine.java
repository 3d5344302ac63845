// Stand-in for Matisse (ImageEngine): the thumbnail loader handed to a selection. The system picker
// this stand-in opens draws its own thumbnails, so no loading method is needed.
package com.zhihu.matisse.engine;

/** Thumbnail loader type accepted by SelectionCreator.imageEngine. */
public interface ImageEngine {
}
