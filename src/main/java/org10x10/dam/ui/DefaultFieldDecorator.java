/*
 * Red square outline that ImageBoard draws over captured fields that have no decorator of their
 * own.
 */
package org10x10.dam.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * DefaultFieldDecorator implements simple rectange drawing.
 *
 * @see FieldDecorator
 * 
 */
public class DefaultFieldDecorator implements FieldDecorator
{

  Color color = Color.red;

  public void draw(Graphics g, int px, int py, int s)
  {
    g.setColor(color);
    // Width s - 1 keeps the outline inside the square.
    g.drawRect(px, py, s - 1, s - 1);
  }

}
