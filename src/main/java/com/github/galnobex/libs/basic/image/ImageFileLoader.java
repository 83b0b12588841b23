package com.github.galnobex.libs.basic.image;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a stored image file on the IO scheduler; a missing file ends the stream with
 * FileNotFoundException. The width is the size the image is shown at; the file is read as is.
 */
public class ImageFileLoader {

  public static Observable<File> load(final String path, final int width) {
    return Observable.fromCallable(() -> {
      File file = new File(path);
      if (!file.isFile()) {
        throw new FileNotFoundException(path);
      }
      return file;
    }).subscribeOn(Schedulers.io());
  }
}
