package RalreRen;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/*
SIGNIFICACION DE LAS ETIQUETAS DE CONFIGURACION
-nombreApp: es el nombre de la aplicacion a instalar o actualizar
-nombreIcon: es el nombre del icono del ejectutable
-nombreExe: es el nombre del ejecutable o programa a instalar
-rutaDestino: variable que indica es destino de la aplicacion

-java: significa que es una aplicación java

-asociar:Nos permite asignar una nueva extensión al fichero y asociarla a la aplicacion
-extension:Es le nombre de la extension a asociar

-versionMac:es la version MAC del instalador
-iconInicio: para establecer un acceso directo en la barra de inicio
-iconDesk:para poner un icono en el escritorio
-iconBoot:establecer este icono en el inicio boot del sistema
-registrar:registrar la aplicación
-update: indica que es una actualización
 */

/**
 * Clase principal que da los lineamientos para la copia de archivos
 */
public class aplicacion{
    String nombreApp=null;
    String rutaDestino=""
    ,
    nombreIcon=null
    ,
    nombreExe=null
    ,
    extension=null;
    boolean
    update=false
    ,
    asociar=true
    ,
    java=true
    ,
    versionMac=false
    ,
    iconInicio=true
    ,
    iconDesk=true
    ,
    iconBoot=false
    ,
    registrar=true;
    /**
     * Volatile because copiar is written on the Swing event thread and polled by main's busy-wait
     * loop. Without it the loop might never see the change.
     */
    volatile boolean
    copiar=false
    ,
    instalado=true;
    JLabel jTextFieldExtraer=null;
    JProgressBar jProgressBar=null;
    FileWriter escritor;
    //Constructor segun parametros dados
    public aplicacion(String nombre,String path){
        nombreApp=nombre;
        rutaDestino=path;
    }
    /**
     *Metodo que permite desinstalar el programa segun el directorio donde se
     *encuentre y ejecuta el scrip desisntalar
     */
    public void desinstalar() throws IOException, InterruptedException {
        // The path is built by plain concatenation, so rutaDestino must end with a separator. For
        // example "C:/Apps/" with "ntsThunder" gives "C:\Apps\ntsThunder\desinstalar.bat".
        String cadena=rutaDestino+nombreApp+"\\desinstalar.bat", ruta="";
        for(int i=0;i<cadena.length();i++){
            if(cadena.charAt(i)!='/')
                ruta+=cadena.charAt(i);
            else
                ruta+='\\';
        }
        // exec returns without waiting for the script. The sleeps below only pace the bar, and
        // main sets 100 afterwards. jProgressBar must be linked before this call. The path goes
        // as one argument, so a folder with spaces is not split.
        Runtime.getRuntime().exec(new String[]{ruta});//EJECUTAMOS EL SCRIPT
        Thread.sleep(200);jProgressBar.setValue(25);
        Thread.sleep(200);jProgressBar.setValue(50);
        Thread.sleep(200);jProgressBar.setValue(75);
        Thread.sleep(200);jProgressBar.setValue(99);
    }
    /**
     *Obtiene el directorio donde se ha instalado la aplicación
     */
    public String directorioActual() throws IOException, InterruptedException {
        //obtiene un determinado directorio del registro
        if(!versionMac){
            //ejecutamos el scrip
            String comando[]={"leerReg.bat",this.nombreApp};
            // The script writes its answer to the file "directorio"; we wait for it to end before
            // reading, so a slow registry or a file left by an earlier run is not read.
            Runtime.getRuntime().exec(comando).waitFor();

            //abrimos el archivo temporal donde grabamos el resultado
            // Relative path, resolved against the working directory.
            FileInputStream in=new FileInputStream("directorio");
            int c=0;
            String cadena="";
            while((c=in.read())!=-1){
                if(c!='\n')
                    cadena+=(char)c;
            }
            in.close();
            //nos quedamos con la ruta del directorio
            cadena=cadena.substring(0,cadena.length()-2);//quitamos el Enter
            // replaceFirst takes nombreApp as a regular expression.
            cadena=cadena.replaceFirst(nombreApp,"");
            cadena=cadena.replace("/","\\");
            System.out.println("->"+cadena+"<-");
            // A result starting with "EC" counts as not installed. A message is returned instead
            // of a path.
            if(cadena.charAt(0)=='E' && cadena.charAt(1)=='C'){
                this.instalado=false;
                return "No se encuentra \""+nombreApp+"\"";
            }
            else
                return cadena;
        }
        else{
            //BUSCAMOS EL DIRECTORIO DE INSTALACION EN EL ARCHIVO .sh
            String directorio[]=new String[100000];
            int b,i=0;
            FileInputStream in=null;
            try{
                // For example a home of "/home/u" gives "/home/u/ntsThunder/ntsThunder.sh". Any
                // failure to open it marks the program as not installed.
                in=new FileInputStream(System.getProperty("user.home")+"/"+nombreApp+"/"+nombreApp+".sh");
            }catch(Exception e){
                instalado=false;
                return "No se encuentra \""+nombreApp+"\"";
            }
            // Slots start empty so characters can be appended to them.
            for(int i1=0;i1<10000;i1++)
                directorio[i1]="";
            while((b=in.read())!=-1){
                // Lines starting with '#' are consumed whole without advancing i, so comment lines
                // take no index.
                if(b=='#'){
                    while((b=in.read())!='\n' && b!=-1);
                    continue;
                }
                else if(b=='\n')
                    i++;
                else
                    directorio[i]+=(char)b;
            }
            i++;
            in.close();
            //QUITAMOS EL CD PARA QUEDARNOS SOLO CON EL DIRECTORIO
            directorio[2]=directorio[2].replaceFirst("cd","");
            directorio[2]=directorio[2].replaceFirst(nombreApp,"");
            directorio[2]=directorio[2].trim();
            System.out.println(directorio[2]);
            return directorio[2];
        }
    }
    /**
     *metodo prinipal del programa,aqui se establecen las caractaeristicas y
     *dependiendo del tipo de actualización que se necesite se selecciona
     *los metodos a usar para esa actualización
     */
    public static void main(String[] args)throws IOException, InterruptedException {
        // A look-and-feel failure is only printed, and the default look is kept.
        try {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(ClassNotFoundException e) { e.printStackTrace();  }
        catch(InstantiationException e) { e.printStackTrace();  }
        catch(IllegalAccessException e) { e.printStackTrace();  }
        catch(UnsupportedLookAndFeelException e) { e.printStackTrace();  }
        String
        nombre="ntsThunder",
        path="";
        // With update true, the window constructor looks up the installed folder and fills
        // rutaDestino.
        boolean
        update=true,/*si la aplicacion a instalar es para actualizar*/
        versionMac=false;
        //creacion del objeto
        aplicacion app=new aplicacion(nombre,path);
        app.versionMac=versionMac;//si es una aplicación para MAC
        app.update=update;//si es una aplicacion para instalarce o actualizarse
        //creacion de la ventana grafica
        InstaladorGrafico gf=new InstaladorGrafico(app);
        //enlazamos los componentes
        app.jProgressBar=gf.barra;
        // Linked before desinstalar, which writes to the bar.
        app.jTextFieldExtraer=gf.tfExtraer;
        gf.show(true);

        while(!app.copiar);//espera hasta q presione aceptar

        // Reached only after the user confirms. Exit stays disabled until the uninstall finishes.
        gf.btInstalar.setVisible(false);//deshabilito el boton
        gf.btCancelar.setEnabled(false);
        gf.btCancelar.setText(Cadenas.salir);

        app.nombreExe="elephanthouse2.jar";
        app.nombreIcon="icono.ico";
        app.asociar=true;
        app.extension="nts";
        app.iconBoot=true;
        app.iconDesk=true;
        app.iconInicio=true;
        app.registrar=true;
            
        gf.tfDirectorio.setText(Cadenas.desistalando);
        app.desinstalar();//ejecutamos la desinstalacion
        app.jProgressBar.setValue(100);

        Thread.sleep(500);
        gf.btCancelar.setEnabled(true);
        gf.tfDirectorio.setText(Cadenas.desistalado);
    }
}
