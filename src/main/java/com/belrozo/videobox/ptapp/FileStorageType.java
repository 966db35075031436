/*
 * Four integer codes, zero to three, one per storage type, with zero meaning none.
 */
package com.belrozo.videobox.ptapp;

public interface FileStorageType {
  int FileStorageType_None = 0;
  int FileStorageType_ZoomCloud  = 1;
  int FileStorageType_SharePoint = 2;
  int FileStorageType_Box = 3;
}
