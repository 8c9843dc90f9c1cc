/*
 * Listener called with the path of the saved image when picking succeeds.
 */
package com.lorritia.common;

public interface ImagePickerCallback
{
  void onImagePicked(String path);
}
