/*
 * Test frame for trying the event viewer against different hosts. The user picks or types a host
 * URL and picks a log table. Connect then registers a URL service manager for that host and adds a
 * started EventViewer_WS tab for it. Each press adds another tab. main sets the Nimbus look and
 * feel when it is installed, then builds and shows the frame on the event thread.
 */
package com.misara.hmi.EventViewer;

import com.misara.io.web.URLServiceManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ViewTest
extends JFrame
{
  /** Creates new form ViewTest */
  public ViewTest()
	{
	  // Builds and lays out all the components before the frame can be shown.
	  initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
  private void initComponents()
	{//GEN-BEGIN:initComponents
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jComboBox1 = new javax.swing.JComboBox();
		jButton1 = new javax.swing.JButton();
		jComboBox2 = new javax.swing.JComboBox();

		// Closing the frame ends the whole JVM.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		// Editable, so a host not in the preset list can be typed in.
		jComboBox1.setEditable(true);
		jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "https://site1.example", "https://site2.example", "https://site3.example", "https://site4.example", "https://site5.example" }));
		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jComboBox1ItemStateChanged(evt);
			}
		});

		jComboBox1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				jComboBox1KeyReleased(evt);
			}
		});

		jButton1.setText("Connect");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		// Table names offered to the viewer as its log table.
		jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "PlantLogs", "DispatchHistory", "EventHistory" }));

		// Horizontally, the tab pane spans the width, 956 pixels at least, above a row holding the
		// host box (281), the table box (219), a 46-pixel gap and the button (89). Vertically,
		// that row sits on top and the tab pane below it grows from 618.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 956, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(jComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 281, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(jComboBox2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 219, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(46, 46, 46)
						.add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 89, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
						.add(jComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(jComboBox2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
				.addContainerGap())
		);
		// Sizes the frame to the preferred sizes that the layout sets.
		pack();
	}//GEN-END:initComponents

	private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
		if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
			
		}
	}//GEN-LAST:event_jComboBox1ItemStateChanged

	private void jComboBox1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jComboBox1KeyReleased
			if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
				
			}
	}//GEN-LAST:event_jComboBox1KeyReleased

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
	  // Passes whatever both boxes hold as selected; either may be null.
	  addEventViewer(jComboBox1.getSelectedItem(), jComboBox2.getSelectedItem());
	}//GEN-LAST:event_jButton1ActionPerformed

  void addEventViewer(Object url2Host, Object table)
	{
		try {
			// validates the host address before it is used
			new URL(String.valueOf(url2Host));
			final String webserviceID = String.valueOf(url2Host);
			final Map options = new HashMap();
			options.put("hostURL",webserviceID);
			// The manager is registered under the same string that becomes the viewer's service ID
			// just below.
			URLServiceManager.defineManager(webserviceID, options);
			final EventViewer_WS eventViewer = new EventViewer_WS();
			eventViewer.set_WebServiceID(webserviceID);
			eventViewer.set_LogTable(String.valueOf(table));
			// Started before it is added as a tab, so the tab shows a viewer that is already set
			// up.
			eventViewer.startObject();
			// The tab title is "WS:" followed by the host string.
			jTabbedPane1.add("WS:"+ webserviceID, eventViewer);
		} catch (MalformedURLException ex) {
			Logger.getLogger(ViewTest.class.getName()).log(Level.SEVERE, null, ex);
		}
			
	}

  public static void main(String[] args)
  {
	  try {
		  // Applies the first look and feel named Nimbus; if none is installed, the default stays.
		  for (UIManager.LookAndFeelInfo info : UIManager
				  .getInstalledLookAndFeels()) {
			  if ("Nimbus".equals(info.getName())) {
				  UIManager.setLookAndFeel(info.getClassName());
				  break;
			  }
		  }
	  }
	  catch (ClassNotFoundException ex) {
	  	// Each failure is only logged, and start-up goes on with whatever look and feel is in
	  	// effect.
	  	Logger.getLogger(ViewTest.class.getName()).log(Level.SEVERE, null, ex);
	  }
	  catch (InstantiationException ex) {
	  	Logger.getLogger(ViewTest.class.getName()).log(Level.SEVERE, null, ex);
	  }
	  catch (IllegalAccessException ex) {
	  	Logger.getLogger(ViewTest.class.getName()).log(Level.SEVERE, null, ex);
	  }
	  catch (UnsupportedLookAndFeelException ex) {
	  	Logger.getLogger(ViewTest.class.getName()).log(Level.SEVERE, null, ex);
	  }
	  
    /* Create and display the form */
    java.awt.EventQueue.invokeLater(new Runnable() {
      // Creates and shows the frame on the event dispatch thread, as Swing components require.
      public void run()
      {
        new ViewTest().setVisible(true);
      }
    });
  }

	// Variables declaration//GEN-BEGIN:variables
  private javax.swing.JButton jButton1;
  private javax.swing.JComboBox jComboBox1;
  private javax.swing.JComboBox jComboBox2;
  private javax.swing.JTabbedPane jTabbedPane1;
	// End of variables declaration//GEN-END:variables

}
