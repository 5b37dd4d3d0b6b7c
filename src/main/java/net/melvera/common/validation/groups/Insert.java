package net.melvera.common.validation.groups;

/**
 * 데이터 생성시 실행할 유효성검증 그룹
 */
public interface Insert {

}
