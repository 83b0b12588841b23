package com.solrato.entity.event;

/**
 * A chat shortcut was tapped.
 */
public class ShortcutThreeEvent {
}
