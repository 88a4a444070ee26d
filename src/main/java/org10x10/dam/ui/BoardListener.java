/*
 * Callbacks that ImageBoard's mouse handler invokes with field numbers, skipping any listener
 * whose isEnabled returns false.
 */
package org10x10.dam.ui;

/**
 * Receives board events.
 *
 * @see Board
 *
 */
public interface BoardListener
{

  boolean isEnabled();

  void onLeftClick(int field);

  void onRightClick(int field);

  void onDrag(int field);

  void onOver(int field);

  void onLeftDown(int field);

  void onRightDown(int field);

  void onLeftUp(int field);

  void onRightUp(int field);

}
