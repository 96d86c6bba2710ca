package com.vtb.commonlibrary.base;

/**
 * Stand-in for the maker's base library (com.vtb.commonlibrary): marker for a screen's presenter.
 */
public interface BasePresenter {
}
