/*
 * Shared Spanish text constants for the uninstall window and its progress messages. The window and
 * main use them for prompts, button captions and status lines.
 */
package RalreRen;

/**
 * Clase que define las cadenas de Cadena
 */
public class Cadenas {

    public static String desistalando="Desinstalando nts | thunder...";
    public static String desistalado="EL programa se ha desinstalado satisfactoriamente";
    public static String pregunta="¿Esta seguro que desea eliminar nts | thunder?";
    public static String continuar="Siguiente";
    public static String salir="Salir";
    public static String cancelar="Cancelar";
    public static String encuentra="nts | thunder no se encontro en su sistema";
}
