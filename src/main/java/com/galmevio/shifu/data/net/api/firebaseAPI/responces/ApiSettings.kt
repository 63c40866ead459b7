/*
 * Empty type that the tests pass as the container argument when requesting a repository.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class ApiSettings
