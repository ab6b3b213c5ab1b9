/*
 * Manages one properties file of numbered text records plus a SEQUENCIA counter holding the next
 * key to hand out. The Properties object is static and shared by all instances; every construction
 * creates the file with SEQUENCIA=1 if it is absent and then reloads it from disk. Each write
 * stores the whole file again.
 */
package database.control;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class ConnectionManager {

	private final static String ARQUIVO_PROPRIEDADES = "\\AGENDA\\BD\\compromissos.properties";
	private final static String LOCAL_ARQUIVO = "\\AGENDA\\BD";
	private static Properties properties;
	
	public ConnectionManager() {
		criaProperties();
	}
	
	public String buscar(String pChave) {
		return properties.getProperty(pChave);
	}

	public void gravar(String pChave, String pValor) {
		// With a null key, getSequencia runs first: it returns the current counter and saves
		// counter plus one, so with SEQUENCIA=1 the record goes under key 1 and the counter
		// becomes 2.
		properties.setProperty((pChave == null ? getSequencia() : pChave), pValor);
		try (FileWriter fw = new FileWriter(ARQUIVO_PROPRIEDADES)) {
			properties.store(fw, null);
		} catch (Exception e) {
			// Reaches the DAO, which then reports the write as failed.
			throw new IllegalStateException(e);
		}
	}
	
	public void excluir(String pChave) {
		// Opening the writer truncates the file before the key is removed and the remaining
		// entries are stored again.
		try (FileWriter fw = new FileWriter(ARQUIVO_PROPRIEDADES)) {
			properties.remove(pChave);
			properties.store(fw, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		
	}
	
	private static boolean existeProperties() {
		File file = new File(ARQUIVO_PROPRIEDADES);
		return file.exists();
	}
	
	private static void criaProperties() {
		if (!existeProperties()) {
			File file = new File(LOCAL_ARQUIVO);
			file.mkdirs();
			
			try {
				FileWriter fw = new FileWriter(ARQUIVO_PROPRIEDADES);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write("SEQUENCIA=1"); bw.newLine();
				bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		loadProperties();
	}
	
	private static void loadProperties() {
		properties = new Properties();
		try (FileReader fr = new FileReader(new File(ARQUIVO_PROPRIEDADES))) {
			properties.load(fr);
		} catch (FileNotFoundException e) {
			System.out.println("Arquivo de compromissos criado!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Devolve a sequencia atual e grava a proxima
	private String getSequencia(){
		String seq = this.buscar("SEQUENCIA");
		this.gravar("SEQUENCIA", String.valueOf(Integer.parseInt(seq) + 1));
		return seq;
	}
	
}
