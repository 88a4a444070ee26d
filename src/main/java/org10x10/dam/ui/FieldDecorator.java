package org10x10.dam.ui;

import java.awt.Graphics;

/**
 * ImageBoard uses FieldDecorator to draw over selected fields.
 * 
 * @see ImageBoard
 * 
 */
public interface FieldDecorator
{

  /**
   * px and py give the square's top-left corner in board coordinates. s is the square size in
   * pixels.
   */
  public void draw(Graphics g, int px, int py, int s);

}
