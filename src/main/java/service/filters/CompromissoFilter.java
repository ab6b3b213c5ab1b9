/*
 * Carries the criteria for listing: a single day, or a month and year. The boxed fields stay null
 * when unset, and the listing tries the day first.
 */
package service.filters;

import java.sql.Date;

public class CompromissoFilter implements Filter {
	
	private Date data;
	/**
	 * Zero-based, as it is compared against Calendar.MONTH.
	 */
	private Integer mes;
	private Integer ano;
	
	public CompromissoFilter(){
		
	}
	
	public CompromissoFilter(int pMes, int pAno){
		mes = pMes;
		ano = pAno;
	}
	
	public void setData(Date pData){
		data = pData;
	}
	
	public Date getData(){
		return data;
	}
	
	public void setMes(int pMes){
		mes = pMes;
	}
	
	public Integer getMes(){
		return mes;
	}
	
	public void setAno(int pAno){
		ano = pAno;
	}
	
	public Integer getAno(){
		return ano;
	}
	
}
