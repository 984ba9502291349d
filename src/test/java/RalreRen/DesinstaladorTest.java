/*
 * Drives the uninstaller end to end. Each test prepares a "registro" file or fifo in the working
 * directory, then starts aplicacion in one of two ways: through its main on a separate thread, or
 * by building InstaladorGrafico directly. It then polls Window.getWindows for the resulting frame
 * or dialog and checks its fields and button labels. Clicks go through
 * SwingUtilities.invokeAndWait so they finish on the event thread before assertions read state.
 * The cancel test runs this class's own main in a child JVM, so its exit code can be checked
 * without ending the test JVM.
 */
package RalreRen;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pruebas de los trabajos del desinstalador. Se ejecutan en target/ con stubs/ al frente del PATH
 * (ver pom.xml), y cada una escribe alli su propio "registro".
 */
public class DesinstaladorTest {
    @Rule
    public TemporaryFolder temporal=new TemporaryFolder();

    /**
     * Disposes every window after each test; without this, esperarVentana could return a frame
     * left over from an earlier test.
     */
    @After
    public void cerrarVentanas(){
        for(Window w:Window.getWindows())
            w.dispose();
    }

    private static void escribirRegistro(String contenido) throws IOException {
        // The relative path puts the file in the working directory, and each call overwrites it.
        FileWriter escritor=new FileWriter("registro");
        escritor.write(contenido);
        escritor.close();
    }

    /** Espera hasta que se muestre una ventana de la clase dada, y la devuelve. */
    private static <T extends Window> T esperarVentana(Class<T> clase) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, before failing with an AssertionError.
        for(int i=0;i<200;i++){
            for(Window w:Window.getWindows())
                if(clase.isInstance(w) && w.isShowing())
                    return clase.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no se muestra ninguna ventana "+clase.getSimpleName());
    }

    /**
     * Searches the component tree depth first and returns the first JFileChooser found, or null
     * when none exists.
     */
    private static JFileChooser buscarChooser(Container c){
        for(Component hijo:c.getComponents()){
            JFileChooser chooser=hijo instanceof JFileChooser ? (JFileChooser)hijo
                    : hijo instanceof Container ? buscarChooser((Container)hijo) : null;
            if(chooser!=null)
                return chooser;
        }
        return null;
    }

    /** Ejecuta aplicacion.main en otro hilo, como lo inicia el usuario. */
    private static Thread iniciar(){
        // Runs main off the test thread so the test can wait for the window and click buttons
        // while main is still running; checked exceptions are rethrown unchecked, which ends only
        // this thread.
        Thread principal=new Thread(() -> {
            try { aplicacion.main(new String[0]); } catch(Exception e) { throw new RuntimeException(e); }
        });
        principal.start();
        return principal;
    }

    /** Para la prueba de salida, en otra JVM: inicia el desinstalador y pulsa Cancelar. */
    public static void main(String[] args) throws Exception {
        iniciar();
        InstaladorGrafico gf=esperarVentana(InstaladorGrafico.class);
        // The parent test expects this click to make the child JVM exit with code 255.
        SwingUtilities.invokeAndWait(gf.btCancelar::doClick);
    }

    @Test
    public void iniciaYDesinstala() throws Exception {
        escribirRegistro("ntsThunder=C:/Archivos de programa/ntsThunder\n");
        Thread principal=iniciar();
        InstaladorGrafico gf=esperarVentana(InstaladorGrafico.class);
        // From the entry C:/Archivos de programa/ntsThunder, the expected destination is the
        // parent folder with backslashes and a trailing separator.
        assertEquals("C:\\Archivos de programa\\",gf.app.rutaDestino);
        assertEquals(Cadenas.pregunta,gf.tfDirectorio.getText());
        assertEquals(Cadenas.continuar,gf.btInstalar.getText());
        assertTrue(gf.btInstalar.getModel().isEnabled());
        assertTrue(gf.btInstalar.isEnabled());
        assertEquals(Cadenas.cancelar,gf.btCancelar.getText());

        SwingUtilities.invokeAndWait(gf.btInstalar::doClick);
        // Waits at most 20 seconds for main to return after the click; the next assertion fails if
        // main is still running.
        principal.join(20000);
        assertFalse(principal.isAlive());
        assertEquals(Cadenas.desistalado,gf.tfDirectorio.getText());
        assertEquals(100,gf.barra.getValue());
        assertEquals(Cadenas.salir,gf.btCancelar.getText());
        assertTrue(gf.btCancelar.isEnabled());
        // After uninstalling, the registry file is expected to be empty, so the ntsThunder line
        // must have been removed.
        assertEquals("",new String(Files.readAllBytes(Paths.get("registro"))));
    }

    @Test
    public void avisaQueNoEstaInstalado() throws Exception {
        // "directorio" quedo de una ejecucion anterior, y el registro tarda mas de un segundo en
        // responder: es un fifo que se escribe despues.
        FileWriter viejo=new FileWriter("directorio");
        viejo.write("C:/ntsThunder \r\n");
        viejo.close();
        Files.deleteIfExists(Paths.get("registro"));
        // Opening a fifo for reading blocks until a writer opens it, so the constructor's read
        // waits about 1.5 seconds for lento.
        assertEquals(0,new ProcessBuilder("mkfifo","registro").start().waitFor());
        Thread lento=new Thread(() -> {
            try { Thread.sleep(1500); escribirRegistro("otroPrograma=D:/otroPrograma\n"); }
            catch(Exception e) { throw new RuntimeException(e); }
        });
        lento.start();
        aplicacion app=new aplicacion("ntsThunder","");
        app.update=true;
        InstaladorGrafico gf;
        try{
            gf=new InstaladorGrafico(app);
        }finally{
            // Joining and deleting in finally keeps the fifo from surviving into later tests that
            // write registro.
            lento.join();
            Files.delete(Paths.get("registro"));
        }
        // The registry lists only otroPrograma, so the app counts as not installed despite the
        // leftover directorio file.
        assertFalse(app.instalado);
        assertEquals(Cadenas.encuentra,gf.tfDirectorio.getText());
        assertFalse(gf.btInstalar.getModel().isEnabled());
        assertEquals(Cadenas.salir,gf.btCancelar.getText());
    }

    @Test
    public void cancelarTerminaElProceso() throws Exception {
        escribirRegistro("ntsThunder=C:/ntsThunder\n");
        // Starts this class's main with the same classpath in a child JVM, sending all of its
        // output to cancelar.log.
        Process proceso=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","-cp",
                System.getProperty("java.class.path"),DesinstaladorTest.class.getName())
                .redirectErrorStream(true).redirectOutput(new File("cancelar.log")).start();
        // waitFor returns false if the child is still running after 30 seconds.
        assertTrue(proceso.waitFor(30,TimeUnit.SECONDS));
        assertEquals(255,proceso.exitValue());
    }

    @Test
    public void buscaLaCarpetaEnMac() throws Exception {
        String home=System.getProperty("user.home");
        aplicacion app=new aplicacion("ntsThunder","");
        app.versionMac=true;
        try{
            // Points user.home at the temporary folder; the finally block restores it so other
            // tests see the real home.
            System.setProperty("user.home",temporal.getRoot().getPath());
            assertEquals("No se encuentra \"ntsThunder\"",app.directorioActual());
            assertFalse(app.instalado);

            File sh=new File(temporal.newFolder("ntsThunder"),"ntsThunder.sh");
            FileWriter escritor=new FileWriter(sh);
            escritor.write("#!/bin/sh\nexport JAVA_HOME=/usr\nPATH=$JAVA_HOME/bin:$PATH\n"
                    +"cd /opt/apps/ntsThunder\njava -jar elephanthouse2.jar\n");
            escritor.close();
            // Expects the parent of the cd target, with a trailing slash: cd /opt/apps/ntsThunder
            // gives /opt/apps/.
            assertEquals("/opt/apps/",app.directorioActual());
        }finally{
            System.setProperty("user.home",home);
        }
    }

    @Test
    public void eligeUnaCarpeta() throws Exception {
        aplicacion app=new aplicacion("ntsThunder","");
        InstaladorGrafico gf=new InstaladorGrafico(app);
        assertEquals(System.getProperty("user.home"),gf.tfDirectorio.getText());
        assertEquals("Instalar",gf.btInstalar.getText());
        gf.setVisible(true);
        // Queued without waiting, so the test thread stays free to find and drive the dialog.
        SwingUtilities.invokeLater(gf::seleccionarDirectorio);

        final JFileChooser chooser=buscarChooser(esperarVentana(JDialog.class));
        File carpeta=temporal.newFolder("destino");
        assertEquals(JFileChooser.DIRECTORIES_ONLY,chooser.getFileSelectionMode());
        assertEquals("Directorio instalación EasyArt",chooser.getFileFilter().getDescription());
        assertTrue(chooser.getFileFilter().accept(carpeta));
        assertFalse(chooser.getFileFilter().accept(temporal.newFile("archivo.txt")));
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(carpeta);
            chooser.approveSelection();
        });
        // Polls up to 100 times at 50 ms for the text field to show the chosen path.
        for(int i=0;i<100 && !carpeta.getPath().equals(gf.tfDirectorio.getText());i++)
            Thread.sleep(50);
        assertEquals(carpeta.getPath(),gf.tfDirectorio.getText());
    }
}
