package com.obvelia.base.mvp;

/**
 * The data side of a presenter.
 */
public interface BaseModel {
}
