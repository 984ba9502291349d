/*
 * File-chooser filter that accepts only directories and shows a fixed description in the chooser's
 * filter list.
 */
package RalreRen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class Filtro extends FileFilter {
    private String descripcion="Directorio instalación EasyArt";


    public boolean accept(File archivo) {
        return archivo.isDirectory();
    }

    public String getDescription() {
        return descripcion;
    }
}
