package com.lannezo.lang.provider.database;

import com.lannezo.lang.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Groups inserts and updates into JDBC batches on one connection. Auto-commit is switched off
 * here, and endBatch restores it.
 */
public class BatchInsertUpdate {
  private Connection con;
  private PreparedStatement pstmt;
  private int batchStatementsParsed = 0;
  private boolean origAutoCommit = false;
  private Map statements = new LinkedHashMap();

  private Long currentKeyID = null;
  // Ids of the file rows queued in this batch, by file path.
  private Map fileIDs = new HashMap();
  
  
  public BatchInsertUpdate(LanguageConnection connection) throws SQLException{
    pstmt = null;
    con = connection.getCon();
    // Saved so endBatch can put back the caller's auto-commit mode after the batched commits.
    origAutoCommit = con.getAutoCommit();
    connection.getCon().setAutoCommit(false);
  }
  
 
  
  

  public void appendBatchStatement(InsertUpdateData insertUpdate) throws SQLException{
    
    Logger.create(this.getClass()).debug("Batch Appended START "+insertUpdate.getTable());

    String sql = insertUpdate.getSqlString();
    
    // One PreparedStatement is kept per distinct SQL text, so rows of the same shape reuse it and
    // join its batch.
    if (!statements.containsKey(sql)){
      pstmt = con.prepareStatement(sql);
      statements.put(sql, pstmt);
    } else {
      pstmt = (PreparedStatement) statements.get(sql);
    }
    
    
    insertUpdate.debugPrintSql(sql);
    insertUpdate.addValues(pstmt);
    
    pstmt.addBatch();
    batchStatementsParsed++;

    // flush and commit every 100 statements
    if (batchStatementsParsed %100 == 0){
      executBatch();
    }
    
    Logger.create(this.getClass()).debug("Batch Appended END");
    
  }

  /**
   * Sends and commits whatever is still queued, then restores auto-commit and closes the
   * statements. Each step swallows its own error so the later steps still run; a failed send or
   * commit is thrown at the end.
   */
  public void endBatch() throws SQLException {
    SQLException failed = null;
    try {
      executBatch();
    } catch (SQLException e){
      failed = e;
    }
    try {
      con.setAutoCommit(origAutoCommit);
    } catch (Exception e){
      
    } catch (Throwable e){
      
    }
    Iterator i = statements.values().iterator();
    while (i.hasNext()) {
      try {
        ((PreparedStatement) i.next()).close();
      } catch (Exception e){
        
      }
    }
    if (failed != null) {
      throw failed;
    }
  }

  /**
   * Executes every statement's batch, in the order the statements were first used.
   */
  private void executBatch() throws SQLException {
    Logger.create(this.getClass()).debug("Executing Batch --------------------------------------------- !");
    Iterator i = statements.values().iterator();
    while (i.hasNext()) {
      ((PreparedStatement) i.next()).executeBatch();
    }
    con.commit();
    Logger.create(this.getClass()).debug("Batch Commited --------------------------------------------- !");
  }







  public Long getCurrentKeyID() {
    return currentKeyID;
  }



  public void setCurrentKeyID(Long currentKeyID) {
    this.currentKeyID = currentKeyID;
  }

  public String getFileID(String filePath) {
    Object id = fileIDs.get(filePath);
    return id == null ? null : id.toString();
  }

  public void setFileID(String filePath, Long fileID) {
    fileIDs.put(filePath, fileID);
  }
}
