/*
 * Declares no members, so implementing it places no methods on a class.
 */
package com.evvetro.pictureviewer.view;

public interface PictureViewContract {
}
