/*
 * Holds one agenda entry: a numeric code, a type, a title, a body text, a date-time and a
 * completion flag, each with a plain getter and setter. The type is a free string, and the
 * constants below are the values the rest of the program compares it against.
 */
package business;

import java.sql.Timestamp;

public class Compromisso {

	/**
	 * Not part of the stored record text; the DAO assigns it from the entry's property key when
	 * loading.
	 */
	private long codigo;
	private String tipo;
	private String titulo;
	private String texto;
	private Timestamp dataHora;
	/**
	 * Boxed, so it stays null until the full constructor or the setter gives it a value.
	 */
	private Boolean concluido;
	
	public static final String LEMBRETE = "LEMBRETE";
	public static final String ANIVERSARIO = "ANIVERSÁRIO";
	public static final String LIGAR_PARA = "LIGAR PARA";
	public static final String REUNIAO = "REUNIÃO";
	public static final String VISITA = "VISITA";
	public static final String OUTRO = "OUTRO";
	
	public Compromisso(String pTitulo) {
		titulo = pTitulo;
	}
	
	public Compromisso() {
	}
	
	public Compromisso(long pCodigo, String pTipo, String pTitulo, String pTexto, Timestamp pDataHora, boolean pConcluido) {
		codigo = pCodigo;
		tipo = pTipo;
		titulo = pTitulo;
		texto = pTexto;
		dataHora = pDataHora;
		concluido = pConcluido;
	}
	
	public long getCodigo() {
		return codigo;
	}
	
	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}
	
	public String getTipo() {
		return tipo;
	}
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	public String getTitulo() {
		return titulo;
	}
	
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	public String getTexto() {
		return texto;
	}
	
	public void setTexto(String texto) {
		this.texto = texto;
	}
	
	public Boolean isConcluido() {
		return concluido;
	}
	
	public void setConcluido(boolean concluido) {
		this.concluido = concluido;
	}

	public void setDataHora(Timestamp dataHora) {
		this.dataHora = dataHora;
	}

	public Timestamp getDataHora() {
		return dataHora;
	}
	
}
