package RalreRen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that lists only directories, under a fixed description.
 */
public class Filtro extends FileFilter {
    private String extensionName="Directorio instalación EasyArt";


    public boolean accept(File archivo) {
        boolean returnValue =false;
        if(archivo.isDirectory())
          returnValue =true;
        return returnValue ;
    }

    public String getDescription() {
        return extensionName;
    }
}
