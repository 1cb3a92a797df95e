package com.velvebex.lawapp.util.image;

/**
 * @Description: 有关图片加载需要实现此类，用以规范管理图片加载的各个方法
 */

public interface BaseImageLoaderStrategy {
}
