package com.moribitotech.mtx;

/**
 * Stand-in for the MTX UI library's IScreen (served by no registry): the parts a screen builds.
 */
public interface IScreen {

	void setUpScreenElements();

	void setUpInfoPanel();

	void setUpMenu();
}
