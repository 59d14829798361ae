/* Stand-in for the channel's SDK, which no registry serves. */
package com.netease.yofun.external;

public enum GameEventType {
    CREATE_ROLE, ENTER_GAME, LEVEL_UP
}
