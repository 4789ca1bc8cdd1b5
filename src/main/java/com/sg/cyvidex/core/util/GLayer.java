package com.sg.cyvidex.core.util;

/**
 * 舞台的层，按顺序绘制；top 放转场
 */
public enum GLayer {
	ui, top
}
