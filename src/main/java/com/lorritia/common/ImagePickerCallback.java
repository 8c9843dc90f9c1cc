package com.lorritia.common;

/**
 * Receives the absolute path of the saved PNG.
 */
public abstract interface ImagePickerCallback
{
  public abstract void onImagePicked(String paramString);
}
