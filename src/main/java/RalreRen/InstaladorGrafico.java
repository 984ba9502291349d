/*
 * Builds the fixed-size uninstall window and passes the user's choice to the aplicacion object it
 * is given. The constructor reads app.update and app.instalado to set up its labels and buttons.
 * In update mode it runs the registry lookup before it checks instalado. Pressing the main button
 * when the program was found hands tfExtraer to app and sets app.copiar, which releases the wait
 * loop in aplicacion.main. The cancel button ends the process.
 */
package RalreRen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 *Define configura la ventana de instalación-desinstalación
 */
public class InstaladorGrafico extends JFrame implements ActionListener {
    /**
     * Folder picker restricted to directories through Filtro and DIRECTORIES_ONLY.
     */
    private JFileChooser chooser;
    private JPanel pnPrincipal;
    private JPanel pnInfo=new JPanel();
    private JPanel pnCabecera=new JPanel();
    private BorderLayout borderLayout=new BorderLayout();
    public JLabel tfExtraer=null;
    public JLabel tfDirectorio;
    public JProgressBar barra;
    private JLabel lbDirectorio;
    private JLabel img;
    public JButton btCancelar;
    public JButton btInstalar;
    /**
     * Shared with aplicacion.main, which reads copiar and instalado on its own thread while this
     * window sets them on the event thread.
     */
    public aplicacion app=null;

    /**
     *Constructor donde se inicializan las configuraciones de la ventana
     */
    public InstaladorGrafico(aplicacion f) throws IOException, InterruptedException {
      app=f;
      setSize(500,300);
      setTitle("uninstall nts | thunder");
      setBackground(Color.lightGray);
      setResizable(false);
      pnPrincipal=(JPanel)getContentPane();
      pnPrincipal.setLayout(borderLayout);
      // With null layouts, each child appears only where its setBounds rectangle places it.
      pnInfo.setLayout(null);
      pnCabecera.setSize(500,120);
      pnCabecera.setLayout(null);
      pnCabecera.setBackground(Color.WHITE);
      lbDirectorio=new JLabel();
      lbDirectorio.setBounds(new Rectangle(30, 130, 201, 33));
      lbDirectorio.setText("Directorio:");
      barra=new JProgressBar();
      barra.setBounds(new Rectangle(20, 150, 450, 25));

      img=new JLabel();
      img.setIcon(new ImageIcon(InstaladorGrafico.class.getResource("logoEasyArt.jpg")));
      img.setBounds(new Rectangle(0, 0, 500, 120));

      tfExtraer=new JLabel();
      tfExtraer.setBounds(new Rectangle(30, 280, 440, 25));
      tfExtraer.setText("");
      tfDirectorio=new JLabel();
      tfDirectorio.setBounds(new Rectangle(30, 190, 320, 25));

      // Install mode offers the home folder. Update mode runs directorioActual, which blocks until
      // the registry script ends and also sets app.instalado.
      if(!app.update){
          tfDirectorio.setText(System.getProperty("user.home"));
      }
      else{
        // Receives either the registry folder or a "No se encuentra" message. In the second case
        // directorioActual has already set instalado to false, which the check at the end of this
        // constructor relies on.
        app.rutaDestino=app.directorioActual();
        tfDirectorio.setText(Cadenas.pregunta);
      }
      btCancelar=new JButton(Cadenas.cancelar) ;
      btCancelar.setBounds(new Rectangle(380, 220, 110, 25));
      btInstalar=new JButton("Instalar") ;
      btInstalar.setBounds(new Rectangle(250, 220, 110, 25));
      // The button starts enabled only in update mode. The not-found branch below may disable it
      // again.
      btInstalar.enable(app.update);
      chooser=new JFileChooser();
      chooser.setCurrentDirectory(new File(tfDirectorio.getText()));
      chooser.setApproveButtonText("Seleccionar");
      // With the accept-all filter off, Filtro is the only filter offered, so plain files are
      // hidden.
      chooser.setAcceptAllFileFilterUsed(false);
      chooser.setFileFilter(new Filtro());
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      // The ready message appears only when the lookup found the program. The button caption
      // changes to Cadenas.continuar either way.
      if(app.update){
        if(app.instalado)
            tfExtraer.setText("LISTO PARA ELIMINAR...");
        btInstalar.setText(Cadenas.continuar);
      }

      btCancelar.addActionListener(this);
      btInstalar.addActionListener(this);
      setIconImage((new ImageIcon(InstaladorGrafico.class.getResource("icono.png"))).getImage());
      pnCabecera.add(img);
      pnInfo.add(barra);
      pnInfo.add(tfDirectorio);
      pnInfo.add(btCancelar);
      pnInfo.add(btInstalar);
      pnInfo.add(pnCabecera);
      pnInfo.add(barra);
      pnPrincipal.add(pnInfo,BorderLayout.CENTER);

      // Overrides the earlier settings when the program is not found, leaving only the exit button
      // active.
      if(!app.instalado){
          btInstalar.setEnabled(false);
          tfDirectorio.setText(Cadenas.encuentra);
          btCancelar.setText(Cadenas.salir);
      }
    }
    /**
     *Metodo que permite seleccionar el directorio de instalacion
     */
    public void seleccionarDirectorio(){
      // Copies the chosen path into tfDirectorio on approval. A cancelled dialog leaves the label
      // as it was.
      if(chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
          tfDirectorio.setText(chooser.getSelectedFile().getPath());
    }

    /**
     *Metodo que define los eventos de los botones grogramados en la ventana
     * grafica
     */
    public void actionPerformed(ActionEvent evento){
        // Exits with status -1 at once, even while main is still waiting.
        if(evento.getSource()==btCancelar){
            System.exit(-1);
        }
        if(evento.getSource()==btInstalar){
            // copiar is volatile, so main's busy-wait loop sees this write and goes on to run
            // desinstalar.
            if(app.instalado){
                app.jTextFieldExtraer=tfExtraer;
                app.copiar=true;//avisa al bucle principal que continue
            }else
                System.exit(-1);
        }
    }
}
