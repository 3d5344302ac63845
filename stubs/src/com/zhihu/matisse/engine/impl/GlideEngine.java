// Stand-in for Matisse (GlideEngine): the Glide-backed ImageEngine the app passes in; see ImageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** Glide thumbnail engine (no calls reach it: the system picker shows the thumbnails). */
public class GlideEngine implements ImageEngine {
}
