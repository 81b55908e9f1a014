/*
 * Lists the kinds of game play event the logger can report.
 */
package in.veltafen.logger;

/**
 * What happened in a game play event; sent as its ACTION.
 */
public enum Action {
	START, WIN, LOOSE, REPLAY, QUIT
}
