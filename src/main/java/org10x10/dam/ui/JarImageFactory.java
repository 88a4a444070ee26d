/*
 * Loads the piece icons from the class path, one per piece name, at the nearest available size
 * that selectImageSize picks.
 */
package org10x10.dam.ui;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;

public class JarImageFactory extends ImageFactory {

    public JarImageFactory() {
        super();
    }

    /**
     * Loads piece images of the size best suiting s from the class path.
     */
    @Override
    public ImageIcon[] getPieceImages(Component cmp, int s) {
        int imageSize = selectImageSize(s);
        String[] pieceNames = getPieceNames();
        ImageIcon[] ii = new ImageIcon[pieceNames.length];
        for (int i = 0; i < pieceNames.length; i++) {
            if (pieceNames[i] == null) {
                continue;
            }
            String spath = getPiecePath(i, imageSize);
            // The leading slash resolves the path from the class path root rather than from this
            // class's package.
            URL u = getClass().getResource("/" + spath);
            ii[i] = new ImageIcon(u);
        }
        return ii;
    }
}
